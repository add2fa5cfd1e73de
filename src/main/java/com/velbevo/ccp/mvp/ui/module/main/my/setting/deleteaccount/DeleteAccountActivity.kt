/*
 * Shows the account-deletion screen and sends the deletion request. initView looks up the views,
 * sets the title, binds the click handlers and fills the tip with the user's masked phone number.
 * Tapping confirm opens a CommonDialog, and its confirm button sends the current user's token to
 * the presenter's deleteAccount as JSON. The presenter answers through onDeleteSucceeded or
 * onDeleteFailed. Both open DeleteResultActivity with a DELETE_RESULT flag and the REASON text,
 * then finish this screen.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting.deleteaccount

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.velbevo.ccp.mvp.model.bean.request.BaseTokenReq
import com.velbevo.ccp.mvp.ui.module.base.BaseActivity
import com.velbevo.ccp.mvp.ui.widget.dialog.CommonDialog
import com.welmebex.service.sdk.R

import p.a.y.e.a.s.e.wbx.ps.DeletePresenter
import p.a.y.e.a.s.e.wbx.ps.DeleteView
import p.a.y.e.a.s.e.wbx.ps.PasswordValidator
import p.a.y.e.a.s.e.wbx.ps.ToastUtils
import p.a.y.e.a.s.e.wbx.ps.UserManager

class DeleteAccountActivity: BaseActivity<DeletePresenter>(), DeleteView {

    /**
     * Anonymous presenter whose getView returns this activity, so presenter results reach the
     * DeleteView overrides below.
     */
    override fun createPresenter(): DeletePresenter = object : DeletePresenter() {
        override fun getView(): DeleteView = this@DeleteAccountActivity
    }

    @JvmField
    var ivBack: AppCompatImageView? = null

    @JvmField
    var tvTitle: TextView? = null

    @JvmField
    var tvTip: TextView? = null

    @JvmField
    var tvAgreement: TextView? = null

    @JvmField
    var btnConfirm: Button? = null

    /**
     * Must run only after initView has assigned the views, since each !! throws if a lookup is
     * still null.
     */
    fun bindClickListeners() {
        tvAgreement!!.setOnClickListener { openUrl(it) }
        btnConfirm!!.setOnClickListener { onConfirmClick(it) }
        ivBack!!.setOnClickListener { onBackClick(it) }
    }

    internal val url =
        "https://h5.service.example/resconf/?sid=YOUR_SID&key_admin=YOUR_KEY_ADMIN"


    private fun openUrl(view: View) {
        openWebUrl(url)
    }

    private fun onConfirmClick(view: View) {

        CommonDialog.newInstance()
            .setConfirmButton("确定") {
                confirmDelete(it)
            }
            .setMessage("是否确认注销？")
            .showFromActivity(this)
    }

    /**
     * The dialog is dismissed before the request goes out. The request carries only the stored
     * user token, serialized with the inherited gson.
     */
    private fun confirmDelete(dialog: CommonDialog) {
        dialog.dismiss()
        val req = BaseTokenReq()
        req.setUserToken(UserManager.getInstance().getToken())
        presenter!!.deleteAccount(gson.toJson(req))
    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Differs from onDeleteSucceeded only in the flag value. DeleteResultActivity reads both
     * extras by these exact keys, so the key strings must match on both sides. Calling finish
     * drops this screen from the back stack.
     */
    override fun onDeleteFailed(reason: String) {
        val intent = Intent(this, DeleteResultActivity::class.java)
        intent.putExtra("DELETE_RESULT", false)
        intent.putExtra("REASON", reason)
        startActivity(intent)
        finish()
    }

    override fun onDeleteSucceeded(successInfo: String) {
        val intent = Intent(this, DeleteResultActivity::class.java)
        intent.putExtra("DELETE_RESULT", true)
        intent.putExtra("REASON", successInfo)
        startActivity(intent)
        finish()
    }

    override fun showToast(str: String) {
        ToastUtils.show(str)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_account
    }

    /**
     * Order matters: the views are assigned first because showTitle, bindClickListeners and the
     * tip text all dereference them with !!.
     */
    override fun initView() {
        ivBack = findViewById<AppCompatImageView>(R.id.iv_back)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTip = findViewById<TextView>(R.id.tv_tip)
        tvAgreement = findViewById<TextView>(R.id.tv_agreement)
        btnConfirm = findViewById<Button>(R.id.btn_confirm)
        showTitle()
        bindClickListeners() // 绑定点击监听
        // The masked phone is placed inside a fixed sentence naming the account that will be
        // deleted.
        tvTip!!.text =
            "将" + PasswordValidator.mask(UserManager.getInstance().getUserInfo().getPhone()) + "所绑定的账号注销"
    }

    fun showTitle() {
        ivBack!!.visibility = View.VISIBLE
        tvTitle!!.visibility = View.VISIBLE
        tvTitle!!.text = "注销账号"
    }

    override fun showLoading() {
        super.showLoading()
    }

    override fun showMessage(s: String) {
        super.showMessage(s)
    }

    override fun hideLoading() {
        super.hideLoading()
    }

}
