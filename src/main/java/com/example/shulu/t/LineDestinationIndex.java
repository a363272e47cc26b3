package com.example.shulu.t;

import com.example.shulu.app.line.bean.DBLineDestinationBean;
import com.example.shulu.app.line.bean.DBLineDestinationBean_Table;

import g.f.a.a.e.d_2;
import g.f.a.a.e.g.a;

/**
 * Index on the cityName and cityCode columns of DBLineDestinationBean, both declared as TEXT.
 */
public class LineDestinationIndex extends a<DBLineDestinationBean> {

    public LineDestinationIndex(Class<DBLineDestinationBean> table) {
        super(table);
    }

    @Override
    public void b() {
        d(d_2.TEXT, DBLineDestinationBean_Table.cityName.j().e());
        d(d_2.TEXT, DBLineDestinationBean_Table.cityCode.j().e());
    }
}
