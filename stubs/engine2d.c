/* Stand-in for the engine's native library "engine2d", which GameActivity loads in a static block:
   nothing is rendered here, so the library only has to exist. */
