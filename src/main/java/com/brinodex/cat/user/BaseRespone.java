/*
 * Plain holder for the err, err_msg and data fields of a server reply; @Keep stops code shrinking
 * from removing or renaming it, so mapping by field name keeps working.
 */
package com.brinodex.cat.user;

import androidx.annotation.Keep;

@Keep
public class BaseRespone {
    public int err;
    public String err_msg;
    public Object data;


    public Object getData() {
        return data;
    }

    public int getErr() {
        return err;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
