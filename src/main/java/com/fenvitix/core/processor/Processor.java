/*
 * Picks a GPU load reader once, at class load, matched to whichever kernel counter file exists,
 * and exposes it as MY_PROCESSOR. findMyProcessor probes the kgsl gpubusy file first and the
 * /proc/mali/utilization file second, returning the first subclass whose file is present. If
 * neither file exists or probing throws, the base instance is used. getGpuUsageRate yields a
 * percentage from the chosen file, or -1.0 from the base whenever no reading can be taken.
 */
package com.fenvitix.core.processor;

import com.fenvitix.foundation.INTLLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class Processor {

    private static final String UTF8_CHARSET = "UTF-8";
    
    public static final Processor MY_PROCESSOR;

    static {
        MY_PROCESSOR = findMyProcessor();
    }

    /**
     * Private, so only the nested subclasses and findMyProcessor can create instances.
     */
    private Processor() {

    }

    private static Processor findMyProcessor() {
        Processor processor = null;
        try{
            processor = QualcommProcessor.buildIfSupported();
            if (null != processor) {
                return processor;
            }
            processor = MTKProcessor.buildIfSupported();
            if (null != processor) {
                return processor;
            }
        }
        catch (Exception e){
            INTLLog.e("findMyProcessor Exception e:"+e);
        }
       
        return new Processor();
    }

    public float getGpuUsageRate() {
        // A negative value marks an unsupported or failed reading; both subclasses fall back to it
        // through super.
        return -1.0f;
    }

    private static class MTKProcessor extends Processor {

        private static final String UTILIZATION_ABS_DIR = "/proc/mali/utilization";

        /**
         * Support is decided only by the file existing, not by whether it can be read, so a failed
         * read later comes back as -1.0.
         */
        static Processor buildIfSupported() {
            final File file = new File(UTILIZATION_ABS_DIR);
            if (file.exists()) {
                return new MTKProcessor();
            } else {
                return null;
            }
        }

        @Override
        public float getGpuUsageRate() {
            BufferedReader tBuffer = null;
            // 设置默认值
            float gpuUsageRate = 0.0f;
            try {
                tBuffer = new BufferedReader(new InputStreamReader(new FileInputStream(UTILIZATION_ABS_DIR), UTF8_CHARSET));
                String aBusyInfo = tBuffer.readLine();
                //utilization=7 /(0s-10s)
                if (aBusyInfo != null) {
                    // Takes the text between the first '=' and the next '/'. For "utilization=7
                    // /(0s-10s)" that is "7 ", which parseFloat accepts despite the trailing
                    // space, giving 7.0. A missing '/' makes substring throw, and the catch turns
                    // that into -1.0.
                    int idx = aBusyInfo.indexOf("=") + 1;
                    int idx2 = aBusyInfo.indexOf("/", idx);
                    String busy = aBusyInfo.substring(idx, idx2);
                    gpuUsageRate = Float.parseFloat(busy);
                }else{
                    return super.getGpuUsageRate();
                }
            } catch (Exception e) {
                INTLLog.w("getGpuUsageRate failed, " + e.getMessage());
                return super.getGpuUsageRate();
            }finally {
                // The finally block also runs after the early returns above, so once the file is
                // opened it is closed on every path.
                if (null != tBuffer){
                    try {
                        tBuffer.close();
                    }catch (IOException e){
                        // skip it.
                    }
                }
            }

            return gpuUsageRate;
        }
    }

    private static class QualcommProcessor extends Processor {

        private static final String GPU_BUSY_ABS_DIR = "/sys/class/kgsl/kgsl-3d0/gpubusy";

        private static final String GPU_BUSY_INFO_SPLITTER = "\\s+";

        static Processor buildIfSupported() {
            final File file = new File(GPU_BUSY_ABS_DIR);
            if (file.exists()) {
                return new QualcommProcessor();
            } else {
                return null;
            }
        }

        @Override
        public float getGpuUsageRate() {
            BufferedReader tBuffer = null;
            float gpuUsageRate = 0.0f;
            try {
                tBuffer = new BufferedReader(new InputStreamReader(new FileInputStream(GPU_BUSY_ABS_DIR), UTF8_CHARSET));
                String aBusyInfo = tBuffer.readLine();

                if (aBusyInfo != null) {
                    // The first line holds two whitespace-separated counters, busy then total; for
                    // "300 1000" the rate is 300 * 100 / 1000 = 30.0. A line with fewer than two
                    // tokens throws, which the catch turns into -1.0.
                    final String[] items = aBusyInfo.trim().split(GPU_BUSY_INFO_SPLITTER);
                    final long busy = Long.parseLong(items[0]);
                    final long total = Long.parseLong(items[1]);
                    // A zero total would divide by zero into a non-finite float, so that case
                    // returns -1.0 instead.
                    if (0 != total) {
                        gpuUsageRate = busy * 100.0f / total;
                    } else {
                        return super.getGpuUsageRate();
                    }
                }else{
                    return super.getGpuUsageRate();
                }
            } catch (Exception e) {
                INTLLog.w("getGpuUsageRate failed, " + e.getMessage());
                return super.getGpuUsageRate();
            }finally {
                if (null != tBuffer){
                    try {
                        tBuffer.close();
                    }catch (IOException e){
                        // skip it.
                    }
                }
            }

            return gpuUsageRate;
        }
    }

}
