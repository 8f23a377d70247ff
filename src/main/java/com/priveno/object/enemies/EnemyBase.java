package com.priveno.object.enemies;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.priveno.manager.ResourcesManager;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

/**
 * Base of the enemies. Each kind builds its body in createPhysicsBody, which runs in this
 * constructor; the body's user data is then set to the enemy. life counts the hits it can still
 * take, and at 0 it is dead.
 */
public abstract class EnemyBase extends AnimatedSprite {
    protected Body body;
    protected int life = 1;
    protected boolean canSlide;
    protected boolean isSliding;
    // 1 slides right, -1 left
    protected int slideDirection;
    // sliding speed in m/s
    protected float velocitySlide = 15f;
    // Non-zero once a bullet or a block from below has hit it: the side it came from.
    protected int isKilledByBullet;
    protected float velocity;
    protected BoundCamera camera;
    private boolean suspended;

    // pColumns and pBodyType are left to the kinds: the region knows its tiles, and
    // createPhysicsBody picks its body type.
    public EnemyBase(float pX, float pY, ITiledTextureRegion pTextureRegion,
            VertexBufferObjectManager vbom, int pColumns, PhysicsWorld physicsWorld,
            BodyDef.BodyType pBodyType, FixtureDef pFixtureDef, BoundCamera camera) {
        super(pX, pY, pTextureRegion, vbom);
        this.camera = camera;
        createPhysicsBody(physicsWorld, pFixtureDef);
        body.setUserData(this);
    }

    public abstract void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef pFixtureDef);

    public abstract void startMovement();

    /**
     * Runs for every hit from the player; the kinds add their reaction.
     */
    public void ManageCollision() {
    }

    /**
     * Slides away from the player, who hit it from the other side.
     */
    public void setRunningFast() {
        slideDirection = ResourcesManager.getInstance().gameScene.player.getX() < getX() ? 1 : -1;
    }

    public void setVelocity(float velocity) {
        this.velocity = velocity;
    }

    public void decreaseLife(int n) {
        life -= n;
    }

    /**
     * A suspended enemy (a resting shell) does no harm: touching it counts as a hit on it.
     */
    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public boolean isDead() {
        return life <= 0;
    }

    /**
     * Knocked out from the given side: it stops colliding and leaves the level.
     */
    public void FinishCollidedFromDestroyableBlock(int direction) {
        body.setActive(false);
        setVisible(false);
    }
}
