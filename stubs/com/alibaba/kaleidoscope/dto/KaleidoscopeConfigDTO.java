// Stand-in for the Alibaba dynamic-layout SDK (com.alibaba.kaleidoscope): base of a layout config.
package com.alibaba.kaleidoscope.dto;

import java.io.Serializable;

public class KaleidoscopeConfigDTO implements Serializable {
}
