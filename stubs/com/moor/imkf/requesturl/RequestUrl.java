// Stand-in for the 7moor chat SDK (not served): which 7moor server region to use. The stand-in connects
// to none, so the choice is not used.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static int TENCENT_REQUEST = 2;

    public static void setRequestBasic(int type) {
    }
}
