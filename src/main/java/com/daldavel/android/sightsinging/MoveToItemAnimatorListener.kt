package com.daldavel.android.sightsinging

import android.animation.Animator
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.setting.SettingStore

// アニメーション終了時のコールバック
internal class MoveToItemAnimatorListener(
        private val currentSetting: Setting,
        private val itemId: Int,
        private val settingStore: SettingStore,
        private val activity: SightSingingActivity) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationCancel(animator: Animator) {
    }

    override fun onAnimationStart(animator: Animator) {
    }

    /**
     * The item id is set and stored before the redraw starts.
     */
    override fun onAnimationEnd(animator: Animator) {
        // itemId を setting に設定し、設定情報を保存する。
        currentSetting.stepsCourseItemId = itemId
        settingStore.storeCurrentSetting(activity.applicationContext)
        // 移動したアイテムに応じた情報を反映させ、画面表示する。
        // 更新された楽譜を再表示
        activity.scoreContainerView.clearAll()
        // The item has changed, so the score is reloaded and the views are created again,
        // then the screen is shown at once.
        activity.setupScreen(showImmediately = true, createView = true, reloadScore = true)
        // 陰になっている scoreContainerView を表示
        activity.scoreContainerView.alpha = 1f
        // レベルラベルを表示
        activity.levelLabel.alpha = 1f
        // レベル情報部分を表示
        activity.levelInfoContainer.alpha = 1f
        // テンポ部分を表示
        activity.tempoContainerView.alpha = 1f
    }
}
