/*
 * Builds a NoviceGuideData from one JSON response: two top-level string flags, then three optional
 * nested objects, "spaceResource", "storyResource" and "virtualInfo", each copied field by field
 * into its own holder. Every value is read with optString, so a missing key becomes an empty
 * string.
 */
package elralor.model.parser;

import com.youku.virtuallover.mvp.model.data.NoviceGuideData;

import org.json.JSONObject;

public class NoviceGuideParser {
    public NoviceGuideData parseNoviceGuide(JSONObject response) {
        NoviceGuideData noviceGuideData = new NoviceGuideData();
        noviceGuideData.setNewUser(response.optString("newUser"));
        noviceGuideData.setAgreePreventAddiction(response.optString("agreePreventAddiction"));

        NoviceGuideData.SpaceResource spaceResource = new NoviceGuideData.SpaceResource();
        // When "spaceResource" is absent or not an object, optJSONObject returns null, the block
        // is skipped and no space resource is set on the result; the same pattern repeats for the
        // two blocks below.
        JSONObject objectSpaceResource = response.optJSONObject("spaceResource");
        if (objectSpaceResource != null) {
            spaceResource.setResources(objectSpaceResource.optString("resources"));
            spaceResource.setLevel(objectSpaceResource.optString("level"));
            spaceResource.setUsedBgResId(objectSpaceResource.optString("usedBgResId"));
            spaceResource.setUsedResId(objectSpaceResource.optString("usedResId"));
            spaceResource.setUsedMpResId(objectSpaceResource.optString("usedMpResId"));
            spaceResource.setVersion(objectSpaceResource.optString("version"));
            spaceResource.setSize(objectSpaceResource.optString("size"));

            // The holder is attached only after all its fields are filled.
            noviceGuideData.setSpaceResource(spaceResource);
        }

        NoviceGuideData.StoryResource storyResource = new NoviceGuideData.StoryResource();
        JSONObject objectStoryResource = response.optJSONObject("storyResource");
        if (objectStoryResource != null) {
            // The key is spelled "profileURL", with URL in upper case.
            storyResource.setProfileURL(objectStoryResource.optString("profileURL"));
            storyResource.setSize(objectStoryResource.optString("size"));
            storyResource.setUrl(objectStoryResource.optString("url"));
            storyResource.setVersion(objectStoryResource.optString("version"));

            noviceGuideData.setStoryResource(storyResource);
        }

        NoviceGuideData.VirtualInfo virtualInfo = new NoviceGuideData.VirtualInfo();
        JSONObject objectVirtualInfo = response.optJSONObject("virtualInfo");
        if (objectVirtualInfo != null) {
            virtualInfo.setNickName(objectVirtualInfo.optString("nickName"));
            virtualInfo.setVirtualId(objectVirtualInfo.optString("virtualId"));

            noviceGuideData.setVirtualInfo(virtualInfo);
        }
        return noviceGuideData;
    }
}
