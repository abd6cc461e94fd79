package com.fenvitix.api.extend;

import com.fenvitix.foundation.INTLLog;
import com.fenvitix.tools.INTLModules;
import com.fenvitix.tools.IT;

import java.lang.reflect.Method;

/**
 * The game's door to the extend channels: com.fenvitix.extend.<channel>Extend's public method of
 * that name, called with (paramsJson, seqId).
 */
public class INTLExtend {
    public static String invoke(String channel, String methodName, String paramsJson) {
        String seqId = IT.createSequenceId();
        INTLLog.i("[" + seqId + "] INTLExtend invoke " + channel + "." + methodName + " : " + paramsJson);
        Object extend = INTLModules.getInstance().getChannelInstance(Object.class,
                String.format("com.fenvitix.extend.%sExtend", channel), seqId);
        if (extend == null) {
            INTLLog.e("[" + seqId + "] no extend channel " + channel);
            return "";
        }
        try {
            Method method = extend.getClass().getMethod(methodName, String.class, String.class);
            return (String) method.invoke(extend, paramsJson, seqId);
        } catch (NoSuchMethodException e) {
            INTLLog.e("[" + seqId + "] no method " + methodName + " in extend channel " + channel);
        } catch (Exception e) {
            INTLLog.e("[" + seqId + "] " + channel + "." + methodName + " error: " + e);
        }
        return "";
    }
}
