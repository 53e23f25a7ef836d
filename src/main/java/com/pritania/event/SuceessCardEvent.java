package com.pritania.event;

/**
 * 合成成功，切到待领取页
 */
public class SuceessCardEvent {
}
