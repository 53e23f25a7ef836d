package com.pritania.entity;

/**
 * 暴击记录（ScoreManager 以 JSON 存取）
 */
public class GetHitBean {
}
