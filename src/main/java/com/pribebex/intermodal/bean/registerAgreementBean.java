/*
 * Carries a single integer point value as a public field.
 */
package com.pribebex.intermodal.bean;

/**
 * 激励视频奖励的返回
 */
public class registerAgreementBean {
    public int point;
}
