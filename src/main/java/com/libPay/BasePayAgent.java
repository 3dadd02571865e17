package com.libPay;

/**
 * Base of each pay channel's agent. The app hands its agent to PayParams.setPayAgent.
 */
public abstract class BasePayAgent {

    /**
     * After PayParams.setPayAgent, PayParams.getPayType returns this value.
     */
    public abstract int getPayType();

    public abstract int getPayAttribute();
}
