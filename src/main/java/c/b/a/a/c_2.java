package c.b.a.a;

public class c_2 implements c.e.a.b.j.a {
    public final d_2 a;

    public c_2(d_2 owner) {
        this.a = owner;
    }

    @Override
    public Object a(c.e.a.b.j.h_2 task) throws Exception {
        // The result is discarded; a.b.c() runs only if k() returns normally.
        task.k();
        a.b.c();

        return null;
    }
}
