/*
 * Loading screen: it shows a wide background strip and a loading label, and slides the strip left
 * in steps chosen by the level being loaded.
 */
package com.priveno.scene;

import android.view.KeyEvent;

import com.priveno.base.BaseScene;
import com.priveno.jikor.R;
import com.priveno.manager.SceneManager;

import org.andengine.engine.camera.Camera;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.opengl.util.GLState;

public class LoadingScene extends BaseScene
{
	Sprite bg;
	@Override
	public void createScene()
	{
		// The strip is 9600 wide, so centring it at 4800 puts its left edge at x 0. Dithering is
		// switched on before each draw.
		attachChild(bg=new Sprite(1600*3f, 352, 3200*3f, 704, resourcesManager.load_screen_region, vbom){
			@Override
			protected void preDraw(GLState pGLState, Camera pCamera)
			{
				super.preDraw(pGLState, pCamera);
				pGLState.enableDither();
			}
		});
		attachChild(new Text(600, 352, resourcesManager.fontLoad, activity.getString(R.string.loading), vbom));
	}

	/**
	 * Each band of 20 levels moves the strip 1200 further left, from 4800 for levels up to 20 down
	 * to -3600 for any level above 140. For example, level 45 falls in the 41 to 60 band and gives
	 * 2400. Levels of zero or below take the first band.
	 */
	public void changeFrame()
	{
		final int level = resourcesManager.currentLevelForLoading;
		if(level<=20)
		{
			bg.setX(1600*3f);
		}
		else if(level>20 && level<=40)
		{
			bg.setX(1600*2.25f);
		}
		else if(level>40 && level<=60)
		{
			bg.setX(1600*1.5f);
		}
		else if(level>60 && level<=80)
		{
			bg.setX(1600*0.75f);
		}
		else if(level>80 && level<=100)
		{
			bg.setX(0);
		}
		else if(level>100 && level<=120)
		{
			bg.setX(-1600*0.75f);
		}
		else if(level>120 && level<=140)
		{
			bg.setX(-1600*1.5f);
		}
		else
		{
			bg.setX(-1600*2.25f);
		}
	}

	@Override
	public void onBackKeyPressed()
	{

	}

	@Override
	public SceneManager.SceneType getSceneType()
	{
		return SceneManager.SceneType.SCENE_LOADING;
	}

	@Override
	public void disposeScene()
	{
	}

	@Override
	public boolean onKeyPressed(int keyCode, KeyEvent event)
	{
		return false;
	}
}
