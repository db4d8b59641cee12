package com.youku.oneplayer.api;

public interface IPlayerService {
}
