package com.example.shulu.t;

import com.example.shulu.app.im.bean.SayHelloBean;
import com.example.shulu.app.im.bean.SayHelloBean_Table;

import g.f.a.a.e.d_2;
import g.f.a.a.e.g.a;

/**
 * Index on the hasRead column that markAllRead and countUnread test.
 */
public class SayHelloIndex extends a<SayHelloBean> {

    public SayHelloIndex(Class<SayHelloBean> table) {
        super(table);
    }

    @Override
    public void b() {
        d(d_2.INTEGER, SayHelloBean_Table.hasRead.j().e());
    }
}
