// Stand-in for the hybrid page container SDK's message reply (obfuscated c.a.b): what a page
// callback may hand back to the page; a null reply means "nothing to answer".
package c.a.b;

public class d_2 {
}
