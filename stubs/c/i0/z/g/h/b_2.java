// Stand-in for the image library's circle-crop effect (phenix effects, obfuscated c.i0.z.g.h): the
// icon is cropped to its centred circle, as CropCircleBitmapProcessor does.
package c.i0.z.g.h;

import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;

public class b_2 extends CropCircleBitmapProcessor {
}
