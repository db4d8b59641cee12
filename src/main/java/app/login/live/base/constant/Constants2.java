package app.login.live.base.constant;

/** Keys and addresses the Laifeng web pages open through the app (OpenUrlEvent). */
public class Constants2 {
    /** Room jump parameters. */
    public static final String roomIdKey = "roomId";
    public static final String cpsKey = "cps";
    public static final String roomTypeKey = "roomType";
    /** The stream urls and the definition of a room handed to the room page with its address. */
    public static final String listKey = "url_list";
    public static final String definitionKey = "definition";
    /** The in-app room page; the room is named by the parameters above. */
    public static final String roomJumpUrl = "lf://room";
    /** Prefixes followed by an id. */
    public static final String shortVideoPrefix = "lf://shortvideo/";
    public static final String topicPrefix = "lf://topic/";
    /** The user page, followed by "/" and the user id. */
    public static final String userUrlPrefix = "lf://user";
    public static final String topicListUrl = "lf://topiclist";
    /** The room-entry source of the fans wall page. */
    public static final String fanswallSource = "fanswall";
}
