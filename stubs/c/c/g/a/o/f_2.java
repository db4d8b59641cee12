// Stand-in for the Alibaba user (sign-in) SDK's number-auth token listener (shipped obfuscated as
// c.c.g.a.o.f): a() gets the carrier's sign-in token, b() the error code and message.
package c.c.g.a.o;

public interface f_2 {
    void a(String numberToken);

    void b(int code, String message);
}
