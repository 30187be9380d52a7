/*
 * Same callback contract as IService, but failure delivers only a plain string message.
 */
package com.lorsavel.buyown.custom;

public interface IService2 {
    void response(String response);

    void error(String err);
}
