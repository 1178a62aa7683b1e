/*
 * Stores strings and Serializable objects in the app cache directory, one file per key, with an
 * optional expiry. The put methods turn values into bytes and call write(); the getters call
 * read(), which deletes expired files, and then decode the bytes by their type tag. Each file
 * holds an 8-byte expiry in milliseconds (0 means never), a 1-byte type, a 4-byte length and the
 * data. File names are the MD5 of the key.
 */
package com.quarario.apacha.util;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 轻量文件缓存：每个键一个文件，放在应用缓存目录下的 "ACache" 目录。
 * 可存字符串和 Serializable 对象，可设置以秒为单位的有效期；过期的条目读取时删除并返回 null。
 * 文件格式：过期时间（毫秒，0 表示永久）、类型（0 字符串 / 1 对象）、数据。
 */
public class ACache {

    private static final String DIR_NAME = "ACache";
    private static final byte TYPE_STRING = 0;
    private static final byte TYPE_OBJECT = 1;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * Keyed by directory path, so every Context of the app gets the same object and so the same
     * lock for the synchronized methods.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    // =================== 字符串 ===================

    /**
     * 保存字符串（永久）
     */
    public void put(String key, String value) {
        // -1 reaches write() as a non-positive saveTime, which stores expiry 0, so the entry never
        // expires.
        put(key, value, -1);
    }

    /**
     * 保存字符串，saveTime 秒后过期（小于等于 0 为永久）
     */
    public void put(String key, String value, int saveTime) {
        // Storing null deletes the entry instead of writing an empty one.
        if (value == null) {
            remove(key);
            return;
        }
        write(key, TYPE_STRING, value.getBytes(UTF_8), saveTime);
    }

    /**
     * 读取字符串；不存在、过期或不是字符串时返回 null
     */
    public String getAsString(String key) {
        Entry entry = read(key);
        if (entry == null) {
            return null;
        }
        if (entry.type == TYPE_STRING) {
            return new String(entry.data, UTF_8);
        }
        // A type-1 entry may hold a serialized String, so it is decoded and returned only if it is
        // one.
        Object object = toObject(entry.data);
        return object instanceof String ? (String) object : null;
    }

    // =================== 对象 ===================

    /**
     * 保存 Serializable 对象（永久）
     */
    public void put(String key, Serializable value) {
        put(key, value, -1);
    }

    /**
     * 保存 Serializable 对象，saveTime 秒后过期（小于等于 0 为永久）
     */
    public void put(String key, Serializable value, int saveTime) {
        if (value == null) {
            remove(key);
            return;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Serializing to memory first means a failure here leaves any existing file for the key
        // untouched.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        write(key, TYPE_OBJECT, bytes.toByteArray(), saveTime);
    }

    /**
     * 读取对象；字符串条目返回该字符串，不存在或过期返回 null
     */
    public Object getAsObject(String key) {
        Entry entry = read(key);
        if (entry == null) {
            return null;
        }
        if (entry.type == TYPE_STRING) {
            return new String(entry.data, UTF_8);
        }
        return toObject(entry.data);
    }

    /**
     * 清空全部缓存
     */
    public synchronized void clear() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    // =================== 内部 ===================

    private synchronized void remove(String key) {
        newFile(key).delete();
    }

    private synchronized void write(String key, byte type, byte[] data, int saveTime) {
        if (key == null) {
            return;
        }
        // The directory is created on the first write and recreated here if it was removed since.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // Example: saveTime 60 at time T gives expiry T + 60000 ms; the 1000L keeps the product in
        // long so large second counts do not overflow int.
        long expiry = saveTime > 0 ? System.currentTimeMillis() + saveTime * 1000L : 0L;
        File file = newFile(key);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeLong(expiry);
            out.writeByte(type);
            out.writeInt(data.length);
            out.write(data);
        } catch (IOException e) {
            e.printStackTrace();
            // A failed write can leave a partial file, so it is deleted and read() later finds
            // nothing instead of a truncated header.
            file.delete();
        }
    }

    private synchronized Entry read(String key) {
        if (key == null) {
            return null;
        }
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long expiry = in.readLong();
            byte type = in.readByte();
            // The length prefix sizes the buffer; if the file is shorter, readFully throws
            // EOFException, the catch logs it and null is returned.
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            // The data is read before the expiry check, and an expired file is deleted here, on
            // read; expiry 0 never expires.
            if (expiry > 0 && System.currentTimeMillis() > expiry) {
                in.close();
                file.delete();
                return null;
            }
            return new Entry(type, data);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static Object toObject(byte[] data) {
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 键的 MD5 作为文件名，任何字符的键（如手机号）都能存
     */
    private File newFile(String key) {
        String name;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest(key.getBytes(UTF_8));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                // Each digest byte becomes two lowercase hex digits, giving a 32-character name; b
                // & 0xff turns a byte such as -1 into 255, written ff.
                builder.append(String.format("%02x", b & 0xff));
            }
            name = builder.toString();
        } catch (Exception e) {
            // If MD5 cannot be used, the decimal hashCode of the key becomes the file name.
            name = String.valueOf(key.hashCode());
        }
        return new File(cacheDir, name);
    }

    private static class Entry {
        final byte type;
        final byte[] data;

        Entry(byte type, byte[] data) {
            this.type = type;
            this.data = data;
        }
    }
}
