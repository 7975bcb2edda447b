/*
 * Groups exam filters: lists of question type, difficulty and chapter ids, each marked nullable,
 * and a boxed questionCount that may also be null.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ExamSettings implements Serializable {
    public long id;
    public @Nullable List<Long> questionTypes ;
    public @Nullable List<Long> questionDifficulties ;
    public @Nullable List<Long> chapterIds ;
    public Integer questionCount;
}
