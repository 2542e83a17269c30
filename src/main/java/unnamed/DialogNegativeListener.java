package unnamed;

import android.content.DialogInterface;

import k.m_2;
import k.s.b.l_2;
import k.s.c.h_2;
import k.s.c.i_2;

public final class DialogNegativeListener extends i_2 implements l_2 {
    public DialogNegativeListener(int kind, Object owner) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 calls K0 and kind 1 calls I0 on the owner's fragment, so owner must be a
     * RationaleHost. Any other kind throws NullPointerException.
     */
    @Override
    public final Object h(Object dialogInterface) {
        switch(this.kind)
        {
            case 0:
            h_2.g((DialogInterface) dialogInterface, "it");
            ((RationaleHost)this.owner).fragment.K0();
            return m_2.a;
            case 1:
            h_2.g((DialogInterface) dialogInterface, "it");
            ((RationaleHost)this.owner).fragment.I0();
            return m_2.a;
        }
        throw null;
    }

    public final int kind;
    public final Object owner;
}
