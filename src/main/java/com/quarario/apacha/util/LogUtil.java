/*
 * Forwards debug messages and pretty-printed JSON text to the Logger library, with a settable
 * LOGDE switch.
 */
package com.quarario.apacha.util;

import com.orhanobut.logger.Logger;

public class LogUtil
{
    private static boolean LOGDE = true;
    public static void d(Object messge)
    {
        Logger.d(messge);
    }
    public static void json(String json){
        Logger.json(json);
    }


    public static void setLOGDE(boolean LOGDE) {
        LogUtil.LOGDE = LOGDE;
    }

}
