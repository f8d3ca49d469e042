package com.ralvalor.moments.sdk.eventbus;

/**
 * 审核操作完成后发出，审核通过/未通过列表收到后刷新
 */
public class MomentReviewEvent {
}
