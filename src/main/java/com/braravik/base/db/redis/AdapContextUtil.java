/*
 * Wraps Redis hash commands on a sharded Jedis connection, storing every hash key, field and value
 * as bytes produced by FileUtils.objectToBytes and read back through FileUtils.bytesToObject. Each
 * static method borrows a connection from Cache, runs one command and closes it in
 * try-with-resources, so no state is shared between calls. Each key goes through getMapCode before
 * conversion, so reads only find entries written through the same suffix and byte conversion.
 * Values are JSON text and are turned into JSONObject on read.
 */
package com.braravik.base.db.redis;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.util.FileUtils;
import com.braravik.base.util.JSONUtil;
import com.braravik.base.util.StringUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.exceptions.JedisConnectionException;

/**
 * redis哈希缓存操作工具类，键值均以序列化后的字节保存
 */
@Deprecated
public class AdapContextUtil
{
    @Deprecated
    public static List<JSONObject> hmget(String key, String field)
    {

        // Returns null both when the reply is empty and when any exception occurs, so callers
        // cannot tell a miss from a failure.
        try (ShardedJedis conn = Cache.getConnection())
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            byte[] _field = FileUtils.objectToBytes(field);
            List<byte[]> _resultList = conn.hmget(_key, _field);
            if (_resultList != null && _resultList.size() > 0)
            {
                List<JSONObject> resList = new ArrayList<>();
                for (int i = 0; i < _resultList.size(); i++)
                {
                    byte[] obj = _resultList.get(i);
                    // Missing fields come back as null entries and are dropped, so the list can be
                    // shorter than the fields asked for, or empty.
                    if (obj != null && obj.length > 0)
                    {
                        // Unlike the other readers, the decoded value is passed as Object rather
                        // than cast to String.
                        resList.add(JSONUtil.toJSONObject((Object) FileUtils.bytesToObject(obj)));
                    }
                }
                return resList;
            }

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            
        }
        return null;
    }
    
    
    public boolean hmset(String code,Map<String,?> map)
    {
        try (ShardedJedis conn = Cache.getConnection())
        {
            // Each entry of the map is converted separately, key and value alike, and the whole
            // set is then sent as one hmset call.
            Map<byte[] ,byte[] > byteMap=new HashMap<byte[], byte[]>();
            Iterator<?> iterator= map.keySet().iterator();
            while (iterator.hasNext()) {
                Object keyObj=iterator.next();
                Object valueObj=map.get(keyObj);
                byteMap.put(FileUtils.objectToBytes(keyObj),FileUtils.objectToBytes(valueObj));
            }
            byte[] _key = FileUtils.objectToBytes(getMapCode(code));
            String reStr=conn.hmset(_key, byteMap);
            
            // Only a reply equal to "OK", ignoring case, counts as success; any other reply or any
            // exception yields false.
            if (reStr.equalsIgnoreCase("OK"))
            {
                return true;
            }else{
                return false;
            }
            
        }
        catch (Exception e)
        {
         e.printStackTrace();
            
        }
        return false;
        
    }
    
    @Deprecated
    public static JSONObject hmset(String key, String field)
    {

        try (ShardedJedis conn = Cache.getConnection())
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            byte[] _field = FileUtils.objectToBytes(field);
            // Despite its name this reads a single field with hget, decodes it as a String and
            // parses it as JSON; it returns null on a miss or on any exception.
            byte[] _result = conn.hget(_key, _field);
            if (_result != null)
            {
                return JSONUtil.toJSONObject((String) FileUtils.bytesToObject(_result));
            }

        }
        catch (Exception exception)
        {
            exception.printStackTrace();
            
        }
        return null;
    }
    
    @Deprecated
    public static JSONObject hget(String key, String field) throws JedisConnectionException, ClassNotFoundException
    {
        // Only IOException is caught here; ClassNotFoundException, a failed String cast or a
        // connection error propagate to the caller.
        try (ShardedJedis conn = Cache.getConnection())
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            byte[] _field = FileUtils.objectToBytes(field);
            byte[] _result = conn.hget(_key, _field);
            if(_result==null){
                return null;
            }
            return JSONUtil.toJSONObject((String) FileUtils.bytesToObject(_result));
        }
        catch (IOException exception)
        {
            exception.printStackTrace();
            
        }
        return null;
    }
    
    @Deprecated
    public static List<String> hkeys(String key) throws Exception
    {
        try (ShardedJedis conn = Cache.getConnection())
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            // Each field is decoded back to a String, and the list follows the set's iteration
            // order.
            Set<byte[]> _results = conn.hkeys(_key);
            if(_results==null){
                return null;
            }
            List<String> resList = new ArrayList<>();
            for (byte[] b : _results)
            {
                resList.add((String) FileUtils.bytesToObject(b));
            }
            return resList;
        }
        catch (IOException e)
        {
            e.printStackTrace();
            
        }
        return null;

    }
    
    @Deprecated
    public static List<JSONObject> hVals(String key) throws Exception
    {
        // The connection is taken before the try, so a failure in getConnection propagates
        // directly; once obtained, it is closed by the try block.
        ShardedJedis conn = Cache.getConnection();
        try (conn;)
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            Collection<byte[]> _results = conn.hvals(_key);
            if(_results==null){
                return null;
            }
            List<JSONObject> resList = new ArrayList<>();
            for (byte[] b : _results)
            {
                // Every value must decode to a String holding JSON, otherwise the cast or parse
                // exception escapes, since only IOException is caught.
                resList.add(JSONUtil.toJSONObject((String) FileUtils.bytesToObject(b)));
            }
            return resList;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        return null;

    }

    @Deprecated
    public static void hset(String key, String field, JSONObject obj) throws JedisConnectionException, IOException
    {
        // Nothing is caught, so a null obj or a connection error reaches the caller.
        try (ShardedJedis conn = Cache.getConnection())
        {
            // 每次哈希表打开，都需要指定其key值
            conn.hset(FileUtils.objectToBytes(getMapCode(key)), FileUtils.objectToBytes(field), FileUtils.objectToBytes(obj.toJSONString()));
        }
        
    }

    @Deprecated
    public static void expire(String key, int seconds) throws JedisConnectionException, IOException
    {
        try (ShardedJedis conn = Cache.getConnection())
        {
            // The timeout applies to the whole hash under the suffixed key, not to single fields;
            // seconds is passed unchanged.
            conn.expire(FileUtils.objectToBytes(getMapCode(key)), seconds);
        }
        
    }

    @Deprecated
    public static void hdel(String key, String field) throws JedisConnectionException, IOException
    {

        try (ShardedJedis conn = Cache.getConnection())
        {
            byte[] _key = FileUtils.objectToBytes(getMapCode(key));
            byte[] _field = FileUtils.objectToBytes(field);
            // Only the one field is removed; the hash itself remains.
            conn.hdel(_key, _field);
        }
        
    }
    
    // 哈希表的key统一追加"#hash"后缀
    private static String getMapCode(String code)
    {
        // Every method above passes its key through here before byte conversion, so callers always
        // give the bare name.
        return StringUtil.unite(new Object[] { code, "#hash" });
    }

    public static void main(String[] args) throws IOException, ClassNotFoundException
    {
    }
}
