package com.quarario.apacha.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * 按银行卡前 6 位（BIN）查发卡行。数据在 assets/bank_bin.txt，每行 "前6位,发卡行·卡名·卡种"，
 * "#" 开头为注释；第一次查询时读入内存。
 */
public class AssetsBankInfo {

    private static final String FILE_NAME = "bank_bin.txt";
    private static Map<Long, String> bins;

    /**
     * 返回发卡行信息（如 "中国工商银行·牡丹灵通卡·借记卡"），查不到时返回 ""
     */
    public static String getNameOfBank(Context context, long bin6) {
        Map<Long, String> map = load(context);
        String name = map.get(bin6);
        return name == null ? "" : name;
    }

    private static synchronized Map<Long, String> load(Context context) {
        if (bins != null) {
            return bins;
        }
        Map<Long, String> map = new HashMap<>();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(FILE_NAME), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                int comma = line.indexOf(',');
                if (comma <= 0) {
                    continue;
                }
                try {
                    map.put(Long.parseLong(line.substring(0, comma).trim()), line.substring(comma + 1).trim());
                } catch (NumberFormatException ignored) {
                    // 跳过格式不对的行
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return map;
        }
        bins = map;
        return bins;
    }
}
