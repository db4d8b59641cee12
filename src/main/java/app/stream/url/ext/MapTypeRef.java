package app.stream.url.ext;

import com.alibaba.fastjson.TypeReference;

import java.util.Map;

// Type token for parsing JSON into a string-to-string map.
public class MapTypeRef extends TypeReference<Map<String, String>> {
    public MapTypeRef(StreamExtHost streamExtHost){

    }
}
