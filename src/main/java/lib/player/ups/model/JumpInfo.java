package lib.player.ups.model;

/** The answer's jump part: where the definition upgrade's VIP explanation leads. */
public class JumpInfo {
    public String jump_address;
}
