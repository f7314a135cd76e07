/*
 * String-only layer over RedisCache: reads return the stored text, and writes pass the timeout on
 * after narrowing it from Long to Integer.
 */
package com.jalbefen.core.util;

import com.jalbefen.core.base.redis.RedisCache;
import java.util.concurrent.TimeUnit;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * redis 字符串读写
 */
@Component
public class RedisUtil
{
    @Autowired
    private RedisCache redisCache;

    public String getRedis(String key)
    {
        return redisCache.getCacheObject(key);
    }

    public void setRedis(String key, String value, Long timeout, TimeUnit unit)
    {
        // A timeout of 30 with MINUTES is passed on as 30 minutes.
        redisCache.setCacheObject(key, value, timeout.intValue(), unit);
    }
}
