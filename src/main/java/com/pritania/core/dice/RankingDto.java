package com.pritania.core.dice;

/**
 * One ranking row: the player's nickname and completed laps (num, kept as text for display).
 */
public class RankingDto {

    public String nickname;
    public String num;

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(String num) {
        this.num = num;
    }
}
