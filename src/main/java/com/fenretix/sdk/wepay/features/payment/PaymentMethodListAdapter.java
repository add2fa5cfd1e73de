/*
 * Shows payment cards in a RecyclerView, marks one as selected with a checkbox icon, and reports
 * taps on usable cards to a listener. The selection lives in a Delegates holder that the adapter
 * and its view holders share. setData picks a default when nothing is selected yet.
 * setLastPosition replaces the selection and refreshes the affected rows. bind compares each card
 * with the selection by equals to choose the checked or unchecked icon, and loads the card logo
 * through the injected WbxImageLoader.
 */
package com.fenretix.sdk.wepay.features.payment;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fenretix.sdk.wepay.R;
import com.fenretix.sdk.wepay.domain.bean.CardBean;
import com.fenretix.sdk.wepay.domain.bean.CardType;
import com.fenretix.sdk.wepay.network.WbxImageLoader;
import com.fenretix.sdk.wepay.widget.BaseRecyclerViewAdapter;
import com.fenretix.utils.extentions.ViewX;
import com.fenretix.common.utils.function.Consumer;
import com.fenretix.common.utils.property.Delegates;

import java.util.List;
import java.util.Objects;

public class PaymentMethodListAdapter extends BaseRecyclerViewAdapter<CardBean, PaymentMethodListAdapter.MyHolder> {

    private  final WbxImageLoader mWbxImageLoader;

    public PaymentMethodListAdapter(WbxImageLoader wbxImageLoader) {
        mWbxImageLoader = wbxImageLoader;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyHolder(parent);
    }

    /**
     * Selected card, starting as null; the lambda compares the old and new values with
     * Objects.equals.
     */
    private final Delegates<CardBean> mLastPositionDelegate = new Delegates<>(null,
            (oldVal, newVal) -> !Objects.equals(oldVal, newVal));

    /**
     * Chooses a default only when no card is selected yet: the first usable one, so [A unusable, B
     * usable, C usable] selects B. An existing selection is kept even if the new list lacks it,
     * and a list with no usable card leaves it null.
     */
    @Override
    public void setData(List<CardBean> data) {
        super.setData(data);

        if (mLastPositionDelegate.getValue() == null) {
            if (data != null && !data.isEmpty()) {
                for (CardBean e : data) {
                    if (e.isUsable()) {
                        mLastPositionDelegate.setValue(e);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Stores the new selection, then redraws the old row if it is still listed, and the new row.
     * On a null or empty list the stored selection is left unchanged.
     */
    public void setLastPosition(CardBean bean) {
        List<CardBean> datas = getData();
        if (datas != null && !datas.isEmpty()) {
            CardBean oldBean = mLastPositionDelegate.getValue();
            mLastPositionDelegate.setValue(bean);
            int oldIndex = datas.indexOf(oldBean);
            if (oldIndex != -1) {
                notifyItemChanged(oldIndex);
            }
            notifyItemChanged(datas.indexOf(bean));
        }
    }

    public class MyHolder extends BaseViewHolder<CardBean> {

        public MyHolder(@NonNull View parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.wbx_sdk_item_choose_card_rl, (ViewGroup) parent, false));
        }

        @Override
        public void bind(@NonNull CardBean bean, @NonNull Consumer<CardBean> itemClick, int position) {
            ViewGroup rlChooseCard = itemView.findViewById(R.id.choose_card_top_rl);
            ImageView mIvIcon = itemView.findViewById(R.id.head);
            TextView mTvName = itemView.findViewById(R.id.name);
            ImageView mImgChosen = itemView.findViewById(R.id.rightImg);

            mWbxImageLoader.load(mIvIcon, bean.getBankLogoUrl(), R.drawable.wbx_sdk_icon_card);
            // The row is clickable when the card is usable, is not a credit card, or supports
            // credit, yet the listener below only receives usable cards.
            rlChooseCard.setClickable(bean.isUsable() || CardType.CREDIT_CARD != bean.getBankCardType()
                    || bean.isSupportCredit());
            mTvName.setTextColor(Color.parseColor(bean.isUsable() ? "#333333" : "#c3c3c3"));
            mImgChosen.setImageResource(bean.equals(mLastPositionDelegate.getValue())
                    ? R.drawable.wbx_sdk_icon_checkbox_selected : R.drawable.wbx_sdk_icon_checkbox_unselected);

            mTvName.setText(bean.getLabelName(getContext()));

            // The position is read at tap time rather than at bind time, so rows that moved since
            // binding still map to the right card. Taps are dropped when no listener is set or the
            // row has no adapter position.
            ViewX.setOnClickRestrictedListener(v -> {

                if (mOnItemClickListener == null)
                    return;
                final int adapterPosition = getAdapterPosition();
                if (adapterPosition == RecyclerView.NO_POSITION)
                    return;
                CardBean cardBean = getData().get(adapterPosition);
                if (cardBean != null && cardBean.isUsable()) {
                    mOnItemClickListener.onItemClick(cardBean);
                }
            }, rlChooseCard);
        }
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(CardBean bean);
    }

}
