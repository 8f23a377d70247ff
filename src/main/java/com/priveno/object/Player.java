package com.priveno.object;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * The player of GameScene: a dynamic box body whose user data is this player. state is 0 while
 * small; boosters and purchases raise it.
 */
public class Player extends AnimatedSprite {
    public Body body;
    public boolean dead;
    public int state;
    // Seconds of star protection left; it runs down only while the game scene updates.
    private float protectedTime;

    public Player(float pX, float pY, VertexBufferObjectManager vbom, PhysicsWorld physicsWorld) {
        super(pX, pY, ResourcesManager.getInstance().player_region, vbom);
        body = PhysicsFactory.createBoxBody(physicsWorld, pX, pY, getWidth(), getHeight(),
                BodyDef.BodyType.DynamicBody, PhysicsFactory.createFixtureDef(1, 0, 0));
        body.setUserData(this);
        physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body, true, false));
    }

    /**
     * Raises the state to n; a state already at n or above stays.
     */
    public void increasePlayerState(int n) {
        state = Math.max(state, n);
    }

    public void setProtectedByStar(int time) {
        protectedTime = time;
    }

    public boolean isProtectedByStar() {
        return protectedTime > 0;
    }

    @Override
    protected void onManagedUpdate(float pSecondsElapsed) {
        super.onManagedUpdate(pSecondsElapsed);
        protectedTime -= pSecondsElapsed;
    }
}
