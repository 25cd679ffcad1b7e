package com.galvavik.core.domain;

/**
 * A user grade band: grade of a type and gender from score (inclusive) to scoreUp (exclusive).
 */
public class ShallUserGradeDef {

    private Integer type;
    private Integer gender;
    private Integer grade;
    private Integer score;
    private Integer scoreUp;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getGender() {
        return gender;
    }

    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public Integer getGrade() {
        return grade;
    }

    public void setGrade(Integer grade) {
        this.grade = grade;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public Integer getScoreUp() {
        return scoreUp;
    }

    public void setScoreUp(Integer scoreUp) {
        this.scoreUp = scoreUp;
    }
}
