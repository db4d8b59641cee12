package lib.common.dynamic.core.config;

/**
 * Shared settings of the dynamic (AlveNia) cards' file/image loading. immediateLoadCount: how many
 * cover images a preload pass loads at raised priority each second; 0 or less means not read yet
 * (the preload config then reads it from the remote switch "immediatelyLoadImgCnt", default 2).
 */
public class FileUtil {
    public static int immediateLoadCount;
}
