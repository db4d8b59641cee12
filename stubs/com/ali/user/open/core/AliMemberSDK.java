// Stand-in for the Alibaba member/account SDK (com.ali.user): nobody is signed in through it.
package com.ali.user.open.core;

public class AliMemberSDK {

}
