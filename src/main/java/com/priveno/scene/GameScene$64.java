package com.priveno.scene;

class GameScene$64 {
   /**
    * Maps each COLLISION_STATE ordinal to a case number 1–3; slots not set stay 0.
    */
   static final int[] $SwitchMap$com$priveno$scene$GameScene$COLLISION_STATE = new int[GameScene.COLLISION_STATE.values().length];

   static {
      // If a constant is missing at run time, its slot is left 0 and the others still get filled.
      try {
         $SwitchMap$com$priveno$scene$GameScene$COLLISION_STATE[GameScene.COLLISION_STATE.NO_COLLISION.ordinal()] = 1;
      } catch (NoSuchFieldError e) {}

      try {
         $SwitchMap$com$priveno$scene$GameScene$COLLISION_STATE[GameScene.COLLISION_STATE.PLAYER_DIE.ordinal()] = 2;
      } catch (NoSuchFieldError e) {}

      try {
         $SwitchMap$com$priveno$scene$GameScene$COLLISION_STATE[GameScene.COLLISION_STATE.ENEMY_DIE.ordinal()] = 3;
      } catch (NoSuchFieldError e) {}

   }
}
