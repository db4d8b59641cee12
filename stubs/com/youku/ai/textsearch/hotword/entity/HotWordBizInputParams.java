// Stand-in for the on-device AI SDK's hot word business (com.youku.ai.textsearch.hotword.entity):
// its input, which needs no fields.
package com.youku.ai.textsearch.hotword.entity;

public class HotWordBizInputParams {
}
