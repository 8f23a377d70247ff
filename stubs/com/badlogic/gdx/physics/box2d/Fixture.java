// Stand-in for the libGDX Box2D class of the same name that the AndEngine Box2D extension brings (not served anywhere): written from this project's callers.
package com.badlogic.gdx.physics.box2d;

/** A shape attached to a body, with its collision filter. */
public class Fixture {
    private final Body mBody;
    private final Filter mFilter = new Filter();

    Fixture(final Body pBody, final FixtureDef pFixtureDef) {
        mBody = pBody;
        setFilterData(pFixtureDef.filter);
    }

    public Body getBody() {
        return mBody;
    }

    /** A copy: changing it takes effect only through setFilterData. */
    public Filter getFilterData() {
        final Filter filter = new Filter();
        filter.categoryBits = mFilter.categoryBits;
        filter.maskBits = mFilter.maskBits;
        return filter;
    }

    public void setFilterData(final Filter pFilter) {
        mFilter.categoryBits = pFilter.categoryBits;
        mFilter.maskBits = pFilter.maskBits;
    }
}
