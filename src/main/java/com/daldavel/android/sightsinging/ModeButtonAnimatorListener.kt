/*
 * Flips the steps mode between REAL and PRACTICE when the animation ends, saves the setting, then
 * rebuilds the activity's score screen and makes its faded views fully opaque again. The other
 * three callbacks do nothing.
 */
package com.daldavel.android.sightsinging

import android.animation.Animator
import com.daldavel.android.sightsinging.setting.Setting
import com.daldavel.android.sightsinging.setting.SettingStore

// アニメーション終了時のコールバック
internal class ModeButtonAnimatorListener(
        private val currentSetting: Setting,
        private val settingStore: SettingStore,
        private val activity: SightSingingActivity) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animator: Animator) {
        // do nothing
    }

    override fun onAnimationCancel(animator: Animator) {
        // do nothing
    }

    override fun onAnimationStart(animator: Animator) {
        // do nothing
    }

    override fun onAnimationEnd(animator: Animator) {

        // Any other mode is left unchanged, but the setting is still saved and the screen still
        // rebuilt.
        when(currentSetting.stepsMode) {

            StepsMode.REAL -> {
                // 練習モードにする
                currentSetting.stepsMode = StepsMode.PRACTICE
            }

            StepsMode.PRACTICE -> {
                // 本番に変更する
                currentSetting.stepsMode = StepsMode.REAL
            }

            else -> {} // do nothing
        }

        // 設定情報の保存
        settingStore.storeCurrentSetting(activity.applicationContext)

        // 更新された楽譜を再表示
        activity.scoreContainerView.clearAll()
        // The score view is cleared first so that setupScreen recreates its views from the
        // reloaded score. The screen is not shown at once here.
        activity.setupScreen(showImmediately = false, createView = true, reloadScore = true)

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
