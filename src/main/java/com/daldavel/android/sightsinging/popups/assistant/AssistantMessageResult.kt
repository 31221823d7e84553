package com.daldavel.android.sightsinging.popups.assistant

import java.util.Date

/**
 * アシスタントメッセージの判定結果を表すデータクラス。
 * @property message 表示するメッセージ。
 * @property lastLoginDate 最終ログイン日。
 * @property consecutiveLoginDaysCount 連続ログイン日数。
 */
data class AssistantMessageResult(
    val message: String,
    val lastLoginDate: Date,
    val consecutiveLoginDaysCount: Int
)
