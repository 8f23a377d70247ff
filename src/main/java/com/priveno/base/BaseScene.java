/*
 * Abstract base for the game's AndEngine scenes. Each constructor copies the shared engine,
 * activity, vertex buffer manager and camera out of the ResourcesManager singleton into protected
 * fields, then calls createScene so a subclass builds its content during construction. Because
 * createScene runs from this superclass constructor, a subclass's own field initializers have not
 * run yet when it executes.
 */
package com.priveno.base;

import android.app.Activity;
import android.view.KeyEvent;

import com.priveno.manager.ResourcesManager;
import com.priveno.manager.SceneManager;

import org.andengine.engine.Engine;
import org.andengine.engine.camera.BoundCamera;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public abstract class BaseScene extends Scene
{
	
	protected ResourcesManager resourcesManager;
	protected Engine engine;
	protected Activity activity;
	protected VertexBufferObjectManager vbom;
	protected BoundCamera camera;
	
//---------------------------------------------
// CONSTRUCTOR
//---------------------------------------------
	
	public BaseScene()
	{
	// The values are read once, so ResourcesManager must already hold them when the first scene is
	// constructed; later changes there are not seen here.
	this.resourcesManager = ResourcesManager.getInstance(); // we set all variables whit static method
	this.engine = resourcesManager.engine;
	this.activity = resourcesManager.activity;
	this.vbom = resourcesManager.vbom;
	this.camera = resourcesManager.camera;
	createScene();
	}
	
	/**
	 * The id argument is not used; this constructor does exactly what the no-argument one does.
	 */
	public BaseScene(int id)
	{
	this.resourcesManager = ResourcesManager.getInstance(); // we set all variables whit static method
	this.engine = resourcesManager.engine;
	this.activity = resourcesManager.activity;
	this.vbom = resourcesManager.vbom;
	this.camera = resourcesManager.camera;
	createScene();
	}
	
//---------------------------------------------
// ABTRACT METHODS
//---------------------------------------------
	
	public abstract void createScene();
	
	public abstract void onBackKeyPressed();
	
	public abstract void disposeScene();
	
	public abstract SceneManager.SceneType getSceneType();
	public abstract boolean onKeyPressed(int key, KeyEvent event);

	
}
