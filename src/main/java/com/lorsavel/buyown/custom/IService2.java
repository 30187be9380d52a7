package com.lorsavel.buyown.custom;

/**
 * Same callbacks as IService, but error gets only a message string, which can be null.
 */
public abstract interface IService2 {
    public abstract void response(String b);

    public abstract void error(String err);
}
