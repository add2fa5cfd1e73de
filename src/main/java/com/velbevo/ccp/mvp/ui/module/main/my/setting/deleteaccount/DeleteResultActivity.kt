/*
 * Shows the result of a deletion request from the extras DeleteAccountActivity sends.
 * DELETE_RESULT picks the success or failure layout, and REASON supplies the text. showResult
 * stores the flag in succeeded, which both click handlers and onDestroy read afterwards. On
 * success, back or confirm sets fromSplash in PreferenceStore and opens SMSLoginActivity.
 * onDestroy then clears UserManager and finishes MainActivity, SettingActivity and
 * DeleteAccountActivity through ActivityStack. On failure, both buttons only close this screen,
 * and the DeleteView overrides here just call their super versions.
 */
package com.velbevo.ccp.mvp.ui.module.main.my.setting.deleteaccount

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.velbevo.ccp.mvp.ui.module.base.BaseActivity
import com.velbevo.ccp.mvp.ui.module.login.smslogin.SMSLoginActivity
import com.velbevo.ccp.mvp.ui.module.main.MainActivity
import com.velbevo.ccp.mvp.ui.module.main.my.setting.SettingActivity
import com.welmebex.service.sdk.R

import p.a.y.e.a.s.e.wbx.ps.ActivityStack
import p.a.y.e.a.s.e.wbx.ps.DeletePresenter
import p.a.y.e.a.s.e.wbx.ps.DeleteView
import p.a.y.e.a.s.e.wbx.ps.PreferenceStore
import p.a.y.e.a.s.e.wbx.ps.UserManager

class DeleteResultActivity: BaseActivity<DeletePresenter>(), DeleteView {

    override fun createPresenter(): DeletePresenter = object : DeletePresenter() {
        override fun getView(): DeleteView = this@DeleteResultActivity
    }

    @JvmField
    var ivBack: AppCompatImageView? = null

    @JvmField
    var tvTitle: TextView? = null

    @JvmField
    var btnConfirm: Button? = null

    @JvmField
    var tvResultTitle: TextView? = null

    @JvmField
    var tvResultMessage: TextView? = null

    @JvmField
    var ivResultIcon: ImageView? = null

    @JvmField
    var tvReasons: TextView? = null

    /**
     * Stays false until showResult reads the extra. Because onDestroy checks it, the session is
     * torn down only after a reported success.
     */
    internal var succeeded = false

    /**
     * Behaves exactly like onConfirmClick, so the back arrow and the button lead to the same
     * place.
     */
    private fun onBackClick(view: View) {
        if (succeeded) {
            PreferenceStore.getInstance().putBoolean("fromSplash", true)
            startActivity(Intent(this, SMSLoginActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    private fun onConfirmClick(view: View) {
        if (succeeded) {
            PreferenceStore.getInstance().putBoolean("fromSplash", true)
            startActivity(Intent(this, SMSLoginActivity::class.java))
            finish()
        } else {
            finish()
        }
    }

    override fun onDeleteFailed(s: String) {
        super.onDeleteFailed(s)
    }

    override fun onDeleteSucceeded(s: String) {
        super.onDeleteSucceeded(s)
    }

    override fun showToast(s: String) {
        super.showToast(s)
    }

    fun bindClickListeners() {
        ivBack!!.setOnClickListener { onBackClick(it) }
        btnConfirm!!.setOnClickListener { onConfirmClick(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_delete_result
    }

    /**
     * A missing DELETE_RESULT extra is treated as failure, since the default passed is false.
     */
    fun showResult() {
        val reason = intent.getStringExtra("REASON")
        succeeded = intent.getBooleanExtra("DELETE_RESULT", false)

        if (succeeded) {
            ivResultIcon!!.setImageResource(R.mipmap.ic_delete_success)
            tvResultTitle!!.text = "注销成功"
            tvResultMessage!!.text = reason
            tvReasons!!.visibility = View.GONE
        } else if (!succeeded) {
            ivResultIcon!!.setImageResource(R.mipmap.ic_delete_failed)
            tvResultTitle!!.text = "注销失败"
            tvResultMessage!!.text = "由于以下原因，暂时无法注销账户"
            tvReasons!!.visibility = View.VISIBLE
            // Failure reasons arrive as one string joined by the full-width comma "，". For
            // example, "A，B" yields two items, each written with a fixed marker character and
            // three spaces in front. The items are separated by a blank line, and the break on the
            // last index keeps a trailing "\n\n" off the end.
            val items = if (reason != null) reason.split("，") else null

            for (index in items!!.indices) {
                tvReasons!!.append("\ua537   ${items[index]}")
                if (index == items.size - 1) {
                    break
                }
                tvReasons!!.append("\n\n")
            }
        }
    }

    /**
     * showResult runs last because it writes into the views assigned above and sets succeeded for
     * the click handlers.
     */
    override fun initView() {
        ivBack = findViewById<AppCompatImageView>(R.id.iv_back)
        tvTitle = findViewById<TextView>(R.id.tv_title)
        btnConfirm = findViewById<Button>(R.id.btn_confirm)
        tvResultTitle = findViewById<TextView>(R.id.tv_result_title)
        tvResultMessage = findViewById<TextView>(R.id.tv_result_message)
        ivResultIcon = findViewById<ImageView>(R.id.iv_result_icon)
        tvReasons = findViewById<TextView>(R.id.tv_reasons)
        showTitle()
        bindClickListeners() // 绑定点击监听
        showResult()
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

    /**
     * Runs however the screen is destroyed, including through the finish calls in the click
     * handlers. On success it sets fromSplash again, clears the stored user data and closes the
     * screens that belonged to the deleted account, before the base class's teardown runs.
     */
    override fun onDestroy() {
        if (succeeded) {
            PreferenceStore.getInstance().putBoolean("fromSplash", true)
            UserManager.getInstance().clear()
            ActivityStack.getInstance().finishActivity(MainActivity::class.java)
            ActivityStack.getInstance().finishActivity(SettingActivity::class.java)
            ActivityStack.getInstance().finishActivity(
                DeleteAccountActivity::class.java
            )
        }
        super.onDestroy()
    }
}
