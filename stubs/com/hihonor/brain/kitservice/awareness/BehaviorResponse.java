// Stand-in for the Honor awareness kit (com.hihonor.brain.kitservice.awareness, outside SDK): the
// answer to a query of the user's behaviour (still, walking, riding...).
package com.hihonor.brain.kitservice.awareness;

public class BehaviorResponse {
}
