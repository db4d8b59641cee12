package com.youku.personchannel.scrollfollow;

/**
 * Shows the personal page's follow bar as the page scrolls; the page keeps one (field
 * PersonChannelFragment.followBarShowManager) that nothing sets yet.
 */
public class FollowBarShowManager {
}
