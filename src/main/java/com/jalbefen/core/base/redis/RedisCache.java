/*
 * Stores values in Redis as text with an expiry: a String is written unchanged and any other value
 * as fastjson JSON, while reads return the stored text, cast unchecked to the caller's type.
 */
package com.jalbefen.core.base.redis;

import com.alibaba.fastjson.JSON;
import java.util.concurrent.TimeUnit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

/**
 * redis 缓存：字符串原样保存，其余对象保存为JSON文本，读出的都是文本
 */
@Component
public class RedisCache
{
    @Autowired
    private StringRedisTemplate redisTemplate;

    @SuppressWarnings("unchecked")
    public <T> T getCacheObject(String key)
    {
        return (T) redisTemplate.opsForValue().get(key);
    }

    public <T> void setCacheObject(String key, T value, Integer timeout, TimeUnit timeUnit)
    {
        // A String skips JSON encoding, so it is stored without surrounding quotes.
        String text = value instanceof String ? (String) value : JSON.toJSONString(value);
        redisTemplate.opsForValue().set(key, text, timeout, timeUnit);
    }
}
