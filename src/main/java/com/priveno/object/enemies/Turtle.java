/*
 * Abstract enemy on EnemyBase that walks left, retreats when a hit leaves it at one life, and can
 * then be sent sliding fast. ManageCollision picks the state. The first such hit freezes it on the
 * last tile and sets a 4 s timer that gives back a life and calls startMovement at the speed saved
 * at the hit. A hit while retreated and still calls setRunningFast, which cancels that timer and
 * puts the constructor's sliding collision bits on every fixture. A hit while sliding stops it,
 * and velocityX carries the current speed between these methods.
 */
package com.priveno.object.enemies;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import org.andengine.engine.camera.BoundCamera;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.constants.PhysicsConstants;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class Turtle extends EnemyBase{

	private float velocitySlow = -4f;
	/**
	 * Horizontal body speed in m/s applied by startMovement. ManageCollision overwrites it with
	 * the body's actual x speed when the enemy retreats, so waking up resumes the same direction.
	 * setRunningFast replaces it with the slide speed.
	 */
	private float velocityX = -4f;
	/**
	 * Filter bits copied onto every fixture once sliding starts, so a sliding body can collide
	 * with a different set of bodies than a walking one.
	 */
	short MASKBITS_ENEMY_SLIDING, CATEGORYBIT_ENEMY_SLIDING;

	
	public Turtle(float pX, float pY, ITiledTextureRegion pTextureRegion,
			VertexBufferObjectManager vbom, int pColumns,
			PhysicsWorld physicsWorld, BodyDef.BodyType pBodyType, FixtureDef pFixtureDef,short MASKBITS_ENEMY_SLIDING, short CATEGORYBIT_ENEMY_SLIDING,
			BoundCamera camera) {
		super(pX, pY, pTextureRegion, vbom, pColumns, physicsWorld, pBodyType,
				pFixtureDef,camera);
		setScale(1.1f);
		this.MASKBITS_ENEMY_SLIDING=MASKBITS_ENEMY_SLIDING;
		this.CATEGORYBIT_ENEMY_SLIDING=CATEGORYBIT_ENEMY_SLIDING;
		// Passes the base class the positive magnitude, 4, of the starting leftward speed.
		setVelocity(-velocityX);
		canSlide=true;
	}
	


	@Override
	public void createPhysicsBody(PhysicsWorld physicsWorld, FixtureDef pFixtureDef) {
		// half extents in meters
		final float w = this.getWidth() * 0.48f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		final float h = this.getHeight() * 0.48f / PhysicsConstants.PIXEL_TO_METER_RATIO_DEFAULT;
		// With a 100 px tall sprite and the default ratio of 32, h = 1.5 m, roofY = 1.02 m and
		// eaveY = 0.612 m; leftX reaches slightly further from the centre than rightX.
		final float roofY = h*3.4f/5;
		final float leftX = -w*4.5f/5;
		final float rightX = w*4f/5;
		final float bottomY = -h;
		final float eaveY = roofY*3f/5;

		// Flat bottom at -h and a roof peaking at (0, roofY). Vertices go counter-clockwise
		// (right-bottom, right, top, left, left-bottom), which Box2D polygons require.
		body = PhysicsFactory.createPolygonBody(physicsWorld, this,
				new Vector2[] { new Vector2(rightX, bottomY), new Vector2(rightX, eaveY),
						new Vector2(0, roofY), new Vector2(leftX, eaveY),
						new Vector2(leftX, bottomY) },BodyDef.BodyType.DynamicBody, pFixtureDef);

		// Makes the sprite follow the body's position and rotation on each physics step.
		physicsWorld.registerPhysicsConnector(new PhysicsConnector(this, body));

		// A second fixture, a 0.5 m circle centred 0.1 m below the body origin, built from the
		// caller's FixtureDef, whose shape and isSensor stay changed afterwards.
		CircleShape cirShape = new CircleShape();
		cirShape.setRadius(0.5f);
		cirShape.setPosition(new Vector2(0, -0.1f));		
		pFixtureDef.shape = cirShape;
		pFixtureDef.isSensor = false;

		body.createFixture(pFixtureDef);

		// createFixture copies the shape, so the native circle can be freed at once.
		cirShape.dispose();

	}
	
	@Override
	public void startMovement() {
		// Reactivates a body that may have been left inactive, then applies whatever velocityX
		// holds now.
		body.setActive(true);
		body.setLinearVelocity(new Vector2(velocityX, 0));
		animate(new long[]{200,200,200});
	}

	@Override
	public void ManageCollision() {
		super.ManageCollision();
		
		if(life > 1){
			decreaseLife(1);
		}
		// The check reads life after decreaseLife has run above, so one hit can both cost a life
		// and reach this branch.
		if ((life == 1) && (isKilledByBullet == 0)) {
			
			// The last tile marks the retreated state; the x speed is zeroed but y is kept, so the
			// body still falls.
			if (getCurrentTileIndex() != (getTileCount() - 1)) {
				setSuspended(true);

				// Saved so the timer's startMovement resumes at the speed and direction held at
				// the hit.
				velocityX = body.getLinearVelocity().x;
				body.setLinearVelocity(0,
						body.getLinearVelocity().y);
				stopAnimation();
				setCurrentTileIndex(getTileCount() - 1);
				// After 4 s, unless dead, it regains a life and walks again; setRunningFast clears
				// update handlers, so a retreated enemy sent sliding before then never wakes.
				registerUpdateHandler(new TimerHandler(4f,
						new ITimerCallback() {
							@Override
							public void onTimePassed(TimerHandler timerHandler) {
								if (!isDead()) {
									life++;
									startMovement();
									setSuspended(false);
								}							
							}

						}));
			} else {

				// Already retreated: a hit while still starts the slide, and a hit while sliding
				// stops it and clears isSliding, so the next hit slides again.
				if (!isSliding){
					setRunningFast();
				}else {
					velocityX = 0;
					setVelocity(0);
					body.setActive(false);
					body.setLinearVelocity(new Vector2(velocityX, 0));
					isSliding = false;
					body.setActive(true);
				}				
			}

		}else if (isKilledByBullet != 0) {
			decreaseLife(1);
			FinishCollidedFromDestroyableBlock(isKilledByBullet);
		}
	}
	
	@Override
	public void setRunningFast() {
		super.setRunningFast();
		
		// Removes every update handler on this entity, including any pending 4 s wake-up timer
		// from ManageCollision.
		clearUpdateHandlers();
		setSuspended(false);
		body.setActive(true);

		// slideDirection gives the sign of the body speed, while the base class is given the
		// negated slide speed.
		velocityX = slideDirection * velocitySlide;
		setVelocity(-velocitySlide);
		body.setLinearVelocity(new Vector2(velocityX, 0));

		if (body != null){
			if (body.getFixtureList() != null) {
				if (body.getFixtureList().get(0).getFilterData() != null) {
					// The first fixture's filter is edited and then set on each fixture, the
					// polygon and the circle alike, so both use the sliding category and mask.
					Filter filter = body.getFixtureList().get(0).getFilterData();
					filter.maskBits = MASKBITS_ENEMY_SLIDING;
					filter.categoryBits = CATEGORYBIT_ENEMY_SLIDING;
					for (int x = 0; x < body.getFixtureList().size(); x++) {
						Fixture fixture = body.getFixtureList().get(x);
						fixture.setFilterData(filter);
					}
				}

			}			
		}
		isSliding = true;
	}
}
