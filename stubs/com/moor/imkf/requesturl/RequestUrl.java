// Stand-in for the 7moor chat SDK (not served): which 7moor server region to use. The stand-in connects
// to none, so the choice is only kept.
package com.moor.imkf.requesturl;

public class RequestUrl {
    public static int TENCENT_REQUEST = 2;
    private static int requestBasic;

    public static void setRequestBasic(int type) {
        requestBasic = type;
    }
}
