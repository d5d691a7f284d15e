package c.b.a.a;

/**
 * Declares no members; only the generic arguments of the interface are fixed here.
 */
public class a implements c.e.a.b.j.a<c.e.a.b.b.a.d.b_2, c.e.a.b.j.h_2<c.e.b.o.d_2>> {

}
