/*
 * Holds one radio's metadata as a Serializable value object behind IRadio, filled through setters
 * and read through getters. Two derived checks turn the fee type and fee scope codes into
 * booleans: whether listening needs payment, and whether the radio is free but limited to VIP
 * members.
 */
package com.netease.cloudmusic.meta.virtual;

import com.netease.cloudmusic.meta.metainterface.IProfile;
import com.netease.cloudmusic.meta.metainterface.IRadio;

import java.io.Serializable;

public class BaseRadio implements Serializable, IRadio {
    private static final long serialVersionUID = 1826031489098181200L;

    private long radioId;
    private long categoryId;
    private int subCount;
    private int programCount;
    /**
     * Fee type code, one of FREE, IN_INSTALLMENTS or PAYMENT_IN_FULL; both isNeedFee and isVipOnly
     * read it.
     */
    private int radioFeeType;
    /**
     * Fee scope code, FEESCOPE_NORMAL or FEESCOPE_VIP_PRO; of the derived checks, only isVipOnly
     * reads it.
     */
    private int feeScope;
    private String desc;
    private String slogan;
    private String name;
    private String alg;
    private String picUrl;
    private IProfile creator;

    public static final int FREE = 0;
    public static final int PAYMENT_IN_FULL = 2;
    public static final int IN_INSTALLMENTS = 1;

    public static final int FEESCOPE_NORMAL = 0;
    public static final int FEESCOPE_VIP_PRO = 1;

    public IProfile getCreator() {
        return creator;
    }

    public void setCreator(IProfile creator) {
        this.creator = creator;
    }

    public BaseRadio() {

    }

    public BaseRadio(long radioId) {
        this.radioId = radioId;
    }

    public void setRadioId(long radioId) {
        this.radioId = radioId;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAlg(String alg) {
        this.alg = alg;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public long getRadioId() {
        return radioId;
    }

    public String getAlg() {
        return alg;
    }

    public String getName() {
        return name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getDesc() {
        return desc;
    }

    public String getSlogan() {
        return slogan;
    }

    public int getRadioFeeType() {
        return radioFeeType;
    }

    /**
     * Returns the same creator field as getCreator, so the two getters always agree.
     */
    public IProfile getDj() {
        return creator;
    }

    public void setRadioFeeType(int radioFeeType) {
        this.radioFeeType = radioFeeType;
    }


    public int getFeeScope() {
        return feeScope;
    }

    public void setFeeScope(int feeScope) {
        this.feeScope = feeScope;
    }

    /**
     * Any non-zero fee type counts as paid: 1 (installments) and 2 (full) both give true, and 0
     * gives false.
     */
    public boolean isNeedFee() {
        return radioFeeType != FREE;
    }

    /**
     * True only for a free radio whose scope is VIP: type 0 with scope 1 gives true, while type 2
     * with scope 1 gives false and type 0 with scope 0 gives false.
     */
    public boolean isVipOnly() {
        return (radioFeeType == FREE) && (feeScope == FEESCOPE_VIP_PRO);
    }

    public void setProgramCount(int programCount) {
        this.programCount = programCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getSubCount() {
        return subCount;
    }

    public int getProgramCount() {
        return programCount;
    }
}
